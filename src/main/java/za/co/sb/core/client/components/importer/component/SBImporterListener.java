/*
 * SBImporter calls this when Finish is pressed, passing the importer itself and the source and
 * destination definitions from its mapping panel.
 */
package za.co.sb.core.client.components.importer.component;

import za.co.sb.core.client.components.importer.destination.DestinationImportDefinition;
import za.co.sb.core.client.components.importer.source.SourceImportDefinition;

public interface SBImporterListener {
    void importMappingComplete(SBImporter importer, SourceImportDefinition mapping, DestinationImportDefinition destination);
}
