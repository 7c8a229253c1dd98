package za.co.sb.platform.lastarchiveddatesservice.client;

import java.util.Date;

import javax.ejb.Remote;

/**
 * Interface to fetch last batch date for those business cases that are not persisted in DB.
 */
@Remote
public interface LastArchivedDatesServiceRemote
{
    /**
     * Obtain the last archived date for businessCases that do not have data in any other table.
     *
     * @param businessCases List of BusinessCases that do not have a value in any other DB table.
     * 
     * @return the lowest date that can be acknowledged under which no pending event is still in an open state
     */
    public Date getLastArchivedDate(String... businessCases);
}
