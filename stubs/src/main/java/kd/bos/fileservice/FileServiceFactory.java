/* Stand-in for the host platform's file services: attachments are written under the folder that the
 * system property mc.attachment.dir names (default: attachments under the temp folder). */
package kd.bos.fileservice;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

public class FileServiceFactory {

    public static File getAttachmentRoot() {
        return new File(System.getProperty("mc.attachment.dir", new File(System.getProperty("java.io.tmpdir"), "attachments").getPath()));
    }

    public static FileService getAttachmentFileService() {
        return item -> {
            Path target = new File(getAttachmentRoot(), item.getPath()).toPath();
            try {
                Files.createDirectories(target.getParent());
                Files.copy(item.getInputStream(), target, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return item.getPath();
        };
    }
}
