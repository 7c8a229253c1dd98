package za.co.sb.core.client.components.download;

import za.co.sb.core.client.model.Model;
import za.co.sb.core.to.TransferObject;

/**
 * Downloading task contract definition.
 */
public interface DownloadTask extends Comparable<DownloadTask> {

    /**
     * Specifies business model which will initialize downloading
     * @return business model
     */
    Model getModel();

    /**
     * Specifies transfer object which will contains downloading request information
     * @return transfer object
     */
    TransferObject getTransferObject();

    /**
     * Path to file which will be downloaded;
     * Absolute path to file should be used.
     *
     * @return file path
     */
    String getFilePath();

    /**
     * Determines priority of the task.
     * @return task priority
     */
    TaskPriority getPriority();

    /**
     * Default displaying value of the current task
     * @return assigned display value
     */
    String getDisplayValue();
}
