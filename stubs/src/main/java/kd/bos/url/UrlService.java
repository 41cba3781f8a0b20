/* Stand-in for the host platform's URL service: the full URL of an attachment names its stored file. */
package kd.bos.url;

import java.io.File;

import kd.bos.fileservice.FileServiceFactory;

public class UrlService {

    public static String getAttachmentFullUrl(String path) {
        return new File(FileServiceFactory.getAttachmentRoot(), path).toURI().toString();
    }
}
