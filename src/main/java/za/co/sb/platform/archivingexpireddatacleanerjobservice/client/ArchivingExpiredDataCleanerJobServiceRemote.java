/*
 * Remote EJB contract exposing one cleanup call that takes no arguments and returns nothing.
 */
package za.co.sb.platform.archivingexpireddatacleanerjobservice.client;

import javax.ejb.Remote;

@Remote
public interface ArchivingExpiredDataCleanerJobServiceRemote
{
    void cleanup();
}
