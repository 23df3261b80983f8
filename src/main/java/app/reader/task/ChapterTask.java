/*
 * Marker interface with no methods, implemented by DownloadTask.
 */
package app.reader.task;

public interface ChapterTask {
}
