package app.editor;

/**
 * Shares the processed image, or reports that sharing failed.
 */
public interface ShareHandler {
    void performShare();

    /**
     * Called when sharing fails; ShareImageTask shows a short snackbar.
     */
    void showShareError();
}
