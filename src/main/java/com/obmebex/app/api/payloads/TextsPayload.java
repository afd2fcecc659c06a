/*
 * Gson fills the code_desc and code_hint entries of a response into two TextStructurePayload
 * objects, each holding a text and its default, and the getters return them as they were read.
 */
package com.obmebex.app.api.payloads;

import com.google.gson.annotations.SerializedName;

/**
 * The texts of the access code screens.
 */
public class TextsPayload {
    @SerializedName("code_desc")
    private final TextStructurePayload codeDesc;
    @SerializedName("code_hint")
    private final TextStructurePayload codeHint;

    public TextsPayload(TextStructurePayload codeDesc, TextStructurePayload codeHint) {
        this.codeDesc = codeDesc;
        this.codeHint = codeHint;
    }

    public TextStructurePayload getCodeDesc() {
        return codeDesc;
    }

    public TextStructurePayload getCodeHint() {
        return codeHint;
    }
}
