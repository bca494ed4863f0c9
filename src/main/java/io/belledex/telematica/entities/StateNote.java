/*
 * Maps a note from JSON whose keys are capitalized: Id, NoteText and Created, the last kept as a
 * raw string in date.
 */
package io.belledex.telematica.entities;

import com.google.gson.annotations.SerializedName;

public class StateNote {

    @SerializedName("Id")
    public int id;

    @SerializedName("NoteText")
    public String noteText;

    @SerializedName("Created")
    public String date;

}
