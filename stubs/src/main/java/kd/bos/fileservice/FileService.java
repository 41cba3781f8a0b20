/* Stand-in for the host platform's file service. */
package kd.bos.fileservice;

public interface FileService {

    /** Stores the item and returns the path it was stored at. */
    String upload(FileItem item);
}
