// Stand-in for the EZVIZ SDK (com.videogo): the error a player sends with its failure messages.
package com.videogo.errorlayer;

public class ErrorInfo {
    public final int errorCode;
    public final String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}
