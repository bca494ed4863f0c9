/*
 * Profile object nested in the login reply. Its fields are package-private with no setters, and
 * Gson fills them by reflection regardless of access.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("id")
    int id;

    @SerializedName("phone")
    String phone;

    @SerializedName("email")
    String email;

    @SerializedName("description")
    String description;

    @SerializedName("name")
    String name;

    @SerializedName("isLocked")
    boolean isLocked;

}
