package model;

/**
 * The server's answer to a sent suggestion.
 */
public class SuggestionResponse {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
