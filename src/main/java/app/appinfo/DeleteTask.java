/*
 * A Runnable that deletes every gallery picker row through the repository's image DAO. kind is
 * only stored.
 */
package app.appinfo;

/** Clears the stored gallery rows, so that the InsertTask queued after it writes the whole list. */
public final class DeleteTask implements Runnable {
    public final int kind;
    public final AppInfoRepository repository;

    public DeleteTask(int kind, AppInfoRepository repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public void run() {
        // An InsertTask queued after this one sees an empty table only if the executor runs tasks
        // in the order they were submitted.
        repository.getImageDao().deleteAllGalleryPickerInfo();
    }
}
