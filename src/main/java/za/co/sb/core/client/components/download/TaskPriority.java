/*
 * Three fixed download priorities ordered by number, LOW 0, MEDIUM 1 and HIGH 2. The constructor
 * is private and is called only for these constants, so determine can return the existing
 * instances and compareTo compares their numbers in ascending order.
 */
package za.co.sb.core.client.components.download;

/**
 * Downloading priorities.
 */
public class TaskPriority implements Comparable<TaskPriority> {
    public static final TaskPriority LOW = new TaskPriority(0);
    public static final TaskPriority MEDIUM = new TaskPriority(1);
    public static final TaskPriority HIGH = new TaskPriority(2);

    private int priority;

    /**
     * Determines priority according to declared number
     * @param priority priority number
     * @return matching task priority
     */
    public static TaskPriority determine(int priority) {
        // For example, determine(2) returns HIGH, while determine(3) or determine(-1) throws
        // IllegalArgumentException.
        if (priority == MEDIUM.priority) {
            return MEDIUM;
        } else if (priority == HIGH.priority) {
            return HIGH;
        } else if (priority == LOW.priority) {
            return LOW;
        } else {
            throw new IllegalArgumentException("Priority [" + priority + "] wasn't found");
        }
    }

    private TaskPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(TaskPriority taskPriority) {
        // HIGH.compareTo(LOW) returns 1; the manager's queue reverses this so that HIGH runs
        // first.
        if (priority > taskPriority.priority) {
            return 1;
        } else if (priority < taskPriority.priority) {
            return -1;
        }
        return 0;
    }
}
