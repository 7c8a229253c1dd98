package za.co.sb.core.client.components.download;

import za.co.sb.core.client.components.utility.StringUtility;
import za.co.sb.core.client.model.Model;
import za.co.sb.core.to.TransferObject;

/**
 * Default implementation of DownloadTask interface.
 */
public class BaseDownloadTask implements DownloadTask {
    private Model model;
    private TransferObject transferObject;
    private String filePath;
    private Object displayValue;
    private TaskPriority priority;

    /**
     * Creates download task.
     *
     * @param model specifies business model which will initialize on-demand downloading
     * @param transferObject specifies transfer object within downloading request
     * @param filePath absolute path to file
     * @param priority priority level for current task
     */
    public BaseDownloadTask(Model model, TransferObject transferObject, String filePath, TaskPriority priority) {
        // The file path doubles as the display value.
        this(model, transferObject, filePath, filePath, priority);
    }

    /**
     * Creates download task.
     *
     * @param model specifies business model which will initialize on-demand downloading
     * @param transferObject specifies transfer object within downloading request
     * @param filePath absolute path to file
     * @param displayValue value will be used as basic display value of the download tasks (see #getDisplayValue())
     * @param priority priority level for current task
     */
    public BaseDownloadTask(Model model, TransferObject transferObject, String filePath, Object displayValue,
        TaskPriority priority) {

        // Model, transfer object, file path and priority are all required. The file path is
        // rejected when StringUtility.isEmpty reports it empty.
        if (transferObject == null) {
            throw new IllegalArgumentException("Transfer Object for Download facility can't be null");
        }
        if (StringUtility.isEmpty(filePath)) {
            throw new IllegalArgumentException("File path can't be null/empty");
        }
        if (model == null) {
            throw new IllegalArgumentException("Model can't be null");
        }
        if (priority == null) {
            throw new IllegalArgumentException("Task priority can't be null");
        }
        // A null display value falls back to the file path, so getDisplayValue never calls
        // toString on null.
        if (displayValue == null) {
            displayValue = filePath;
        }

        this.model = model;
        this.transferObject = transferObject;
        this.filePath = filePath;
        this.displayValue = displayValue;
        this.priority = priority;
    }

    @Override
    public TaskPriority getPriority() {
        return priority;
    }

    /**
     * Ordering uses only priority: LOW sorts before HIGH, and two tasks with equal priority
     * compare as 0 even if their files differ.
     */
    @Override
    public int compareTo(DownloadTask task) {
        return getPriority().compareTo(task.getPriority());
    }

    @Override
    public TransferObject getTransferObject() {
        return transferObject;
    }

    @Override
    public Model getModel() {
        return model;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @Override
    public String getDisplayValue() {
        return displayValue.toString();
    }

}
