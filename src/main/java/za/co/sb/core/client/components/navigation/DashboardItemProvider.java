/*
 * Supplies dashboard content as several named lists of DashboardItemWrapper entries, a statistics
 * heading, messages and a getter map, and receives action keys through notifyAction.
 */
package za.co.sb.core.client.components.navigation;

import java.util.List;
import java.util.Map;

public interface DashboardItemProvider {

    void fetchInitializationData();

    List<DashboardItemWrapper> getActionItems();

    List<DashboardItemWrapper> getFrequentTasks();

    List<DashboardItemWrapper> getGeneralInformation();

    List<DashboardItemWrapper> getStatistics();

    String getStatisticsDisplayName();

    List<SBMessage> getMessages();

    Map<String, Object> getGetterMap();

    void notifyAction(String actionKey);
}
