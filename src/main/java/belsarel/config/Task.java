/*
 * Work that an UploadDialog runs when its confirm button is pressed.
 */
package belsarel.config;

public interface Task {
    void execute();
}
