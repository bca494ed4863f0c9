/*
 * Wraps the attribute groups list found under the JSON key data.
 */
package io.belledex.telematica.entities;

import java.util.List;

public final class InsuranceResponse {

    public List<Insurance> data;

}
