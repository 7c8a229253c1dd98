package za.co.sb.core.client.components.filechooser;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JToolTip;
import javax.swing.filechooser.FileFilter;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;

/**
 * File chooser that can preselect a default file and install one filter built from a description
 * string such as PDF_FILE_DESCRIPTION.
 */
public class SBFileChooser extends JFileChooser {

  protected int dialogType = JFileChooser.OPEN_DIALOG;
  public static final String SEMICOLON_DELIMTED_FILE_DESCRIPTION = "Semicolon Delimited Text (*.txt)";
  public static final String TABBED_DELIMTED_FILE_DESCRIPTION = "Tab Delimited Text (*.txt)";
  public static final String COMMA_DELIMTED_FILE_DESCRIPTION = "Comma Delimited Value(*.csv)";
  public static final String SAP_MULTICASH_FILE_DESCRIPTION = "SAP Multicash Format (AUSZUG & UMSATZ)";
  public static final String PDF_FILE_DESCRIPTION = "PDF File (*.pdf)";
  public static final String RTF_FILE_DESCRIPTION = "Rich Text Format (*.rtf)";  
  private String fileName = "";
  private String description = "";
  private String extension = "";

  /**
   * Creates a new instance of SBFileChooser
   */
  public SBFileChooser() {
    super();
  }

  /**
   *
   * @param defaultName with path
   */
  public SBFileChooser(String defaultName) {
    super();
    this.fileName = defaultName;
    setDefaultFileName();
  }

  /**
   * The extension used by the file filter is taken from the last four characters
   * before the closing character of the description.
   * @param defaultName with path
   * @param fileTypeDescription description shown for the file filter
   */
  public SBFileChooser(String defaultName, String fileTypeDescription) {
    super();
    this.fileName = defaultName;
    this.description = fileTypeDescription;
    if (description.length() > 4) {
      // The extension is the four characters before the last one, e.g. "PDF File (*.pdf)" has
      // length 16, so substring(11, 15) gives ".pdf". Descriptions of four characters or fewer
      // leave the extension empty.
      extension = description.substring(description.length() - 5, description.length() - 1);

    }
    setDefaultFileName();
    createChoosableFileFilter();

  }


  private void setDefaultFileName() {
    try {
      // The canonical path resolves a relative name against the working directory. If that fails,
      // the error is logged and no file is preselected.
      File filePath = new File(new File(fileName).getCanonicalPath());
      setSelectedFile(filePath);
    } catch (IOException ex) {
      Logger.getLogger(SBFileChooser.class.getName()).log(Level.SEVERE, null, ex);
    }
  }

  private void createChoosableFileFilter() {

    FileFilter filter = new FileFilter() {

      public boolean accept(File file) {
        // Folders and names without a dot always pass. Dotted names must end with the
        // extension, and the match is case-sensitive. An empty extension accepts everything.
        if (!file.isDirectory() && !file.getName().endsWith(extension) && file.getName().contains(".")) {
          return false;
        }
        return true;
      }

      public String getDescription() {
        return description;
      }
    };
    addChoosableFileFilter(filter);
    // Makes this filter the active one as well as listing it.
    setFileFilter(filter);
  }

  @Override
  public int showOpenDialog(Component parent) {
    int ret = super.showOpenDialog(parent);
    // The dialog is modal, so dialogType is set only after it closes.
    dialogType = JFileChooser.OPEN_DIALOG;
    return ret;
  }

  @Override
  public int showSaveDialog(Component parent) {
    int ret = super.showSaveDialog(parent);
    dialogType = JFileChooser.SAVE_DIALOG;
    return ret;
  }

  @Override
  public int showDialog(Component parent, String approveButtonText) {
    int ret = super.showDialog(parent, approveButtonText);

    dialogType = JFileChooser.CUSTOM_DIALOG;
    return ret;
  }

  @Override
  public JToolTip createToolTip() {
    return new ToolTipFactory().createToolTip();
  }

  /**
   *
   * @param args the command line arguments
   */
  public static void main(String[] args) {
    SBFileChooser filechooser = new SBFileChooser("Statement 01072008", SBFileChooser.PDF_FILE_DESCRIPTION);
    filechooser.showSaveDialog(null);
  }
}
