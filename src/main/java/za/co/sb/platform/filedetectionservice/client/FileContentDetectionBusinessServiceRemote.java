package za.co.sb.platform.filedetectionservice.client;

import java.io.IOException;

import javax.ejb.Remote;

/**
 * Business service delegate interface for general file-oriented content detection.
 * 
 * 
 */
@Remote
public interface FileContentDetectionBusinessServiceRemote {

    /**
     * The helper always sends a non-empty prefix of at most 4096 bytes and a non-blank name.
     */
    public String detectContentType(byte[] bytes, String fileName) throws IOException;
}
