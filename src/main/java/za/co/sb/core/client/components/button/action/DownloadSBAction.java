package za.co.sb.core.client.components.button.action;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

import za.co.sb.core.client.components.navigation.FlowFactory;
import za.co.sb.core.to.TransferObject;

/**
 * {@link SBAction} which executes a download. The {@link TransferObject} needed for the download
 * has to be provided by the implementing class through the {@link #getTransferObject()} method,
 * which is called after the save dialog has been confirmed.
 * The selected path and file name are then given to the flow controller.
 *
 */
public abstract class DownloadSBAction extends AbstractSBAction
{
	private static final long serialVersionUID = 3052076239279168565L;

	/**
	 * Created on first use and reused. prepareSaveDialog resets its directory and filters before
	 * every dialog.
	 */
	private JFileChooser	fileChooser	= null;
	private String			actionKey	= null;
	private FileNameExtensionFilter[] fileExtensions;

	/**
	 * Without fileExtensions the array stays null, and the chooser offers only its default
	 * filters.
	 */
	public DownloadSBAction(final String actionKey)
	{
		this.actionKey = actionKey;
	}

	public DownloadSBAction(final String actionKey, final String nameKey)
	{
		super(nameKey);
		this.actionKey = actionKey;
	}
	
	public DownloadSBAction(final String actionKey, final String nameKey, final FileNameExtensionFilter... fileExtensions)
	{
		this(actionKey, nameKey);
		this.fileExtensions = fileExtensions;
	}

	public DownloadSBAction(final String actionKey, final FileNameExtensionFilter... fileExtensions)
	{
		this(actionKey);
		this.fileExtensions = fileExtensions;
	}

	@Override
	public void actionPerformed(final ActionEvent e)
	{
		prepareSaveDialog();
		final int choose = getFileChooser().showSaveDialog(null);
		// Only an approved dialog with a selected file starts a download. Cancel, close and error
		// do nothing.
		if ((choose == JFileChooser.APPROVE_OPTION) && (getFileChooser().getSelectedFile() != null))
		{
			final String filePath = getFilePathWithExtension();
			final String fileName = getFileNameWithExtension();
			// getTransferObject is called only here, once per confirmed dialog.
			FlowFactory.getInstance().getFlowController().download(actionKey, getTransferObject(), filePath, fileName);
		}
	}

	/**
	 * @return the file chooser used for the save dialog, created on first use
	 */
	private JFileChooser getFileChooser()
	{
		if (fileChooser == null)
		{
			fileChooser = new JFileChooser();
		}
		return fileChooser;
	}

	private void prepareSaveDialog()
	{
		getFileChooser().setCurrentDirectory(getLastDirectory());
		// Filters from the previous dialog are cleared before the current ones are added.
		getFileChooser().resetChoosableFileFilters();
		final FileNameExtensionFilter[] filters = getFileExtensions();
		if (filters != null)
		{
			for (final FileFilter filter : filters)
			{
				getFileChooser().addChoosableFileFilter(filter);
			}
		}
		final boolean hasFilters = (filters != null) && (filters.length > 0);
		if (hasFilters)
		{
			// The first filter is preselected, so its first extension is the one appended by
			// default.
			getFileChooser().setFileFilter(filters[0]);
		}
	}

	private File getLastDirectory()
	{
		String lastPath = FlowFactory.getInstance().getFlowController().getDownloadManagerInfo().getLastPath();

		// With no last path, null is passed to setCurrentDirectory, which opens the user's default
		// directory.
		if (lastPath != null)
		{
			return new File(lastPath);
		}
		else
			return null;
	}

	/**
	 * @return the path to the selected file including the extension of the chosen file filter
	 */
	private String getFilePathWithExtension()
	{
		// The path and the name are extended by the same rule, so both end with the same
		// extension.
		final String filePath = getFileChooser().getSelectedFile().getAbsolutePath();
		return getNameWithExtension(filePath);
	}

	private String getFileNameWithExtension()
	{
		final String fileName = getFileChooser().getSelectedFile().getName();
		return getNameWithExtension(fileName);
	}

	private String getNameWithExtension(String name)
	{
		// Only a FileNameExtensionFilter carries extensions. With any other filter, such as
		// accept-all, the name is returned unchanged.
		if (getFileChooser().getFileFilter() instanceof FileNameExtensionFilter)
		{
			final String[] possibleExtensions = ((FileNameExtensionFilter) getFileChooser().getFileFilter()).getExtensions();
			boolean extensionFound = false;
			for (final String extension : possibleExtensions)
			{
				// The match ignores case and needs the dot. With {"csv","txt"}, "Report.CSV" is
				// kept, while "report" and "reportcsv" both get ".csv" appended.
				if (name.toLowerCase().endsWith("." + extension.toLowerCase()))
				{
					extensionFound = true;
					break;
				}
			}

			// current file filter has defined extensions and none found yet so add
			// first extension
			final boolean hasDefinedExtensions = (possibleExtensions != null) && (possibleExtensions.length > 0);
			if (!extensionFound && hasDefinedExtensions)
			{
				name = name + "." + possibleExtensions[0];
			}
			return name;
		}
		else
			return name;
	}

	public FileNameExtensionFilter[] getFileExtensions()
	{
		return fileExtensions;
	}

	public abstract TransferObject getTransferObject();
}
