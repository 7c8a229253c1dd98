package za.co.sb.core.client.components.table.renderers;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import za.co.sb.core.client.components.hyperlink.SBHyperLink;
import za.co.sb.core.client.components.hyperlink.SBNavHyperLink;
import za.co.sb.core.client.components.table3.xml.ColumnDefinition;
import za.co.sb.core.client.components.table3.xml.HyperlinkEditor;
import za.co.sb.core.client.components.table3.xml.HyperlinkRenderer;
import za.co.sb.core.client.components.table3.xml.RendererDefinition;

/**
 * {@link SBHyperlinkRenderer3} is a {@link SBTableCellRenderer3} implementation
 * that provides configuration for {@link SBHyperLink}s as table cell renderers.
 * This renderer determines the value being displayed through a nested
 * renderer.
 */
public class SBHyperlinkRenderer3 extends SBTableCellRenderer3 {

	private static final long serialVersionUID = -7558866302481632324L;
	private HyperlinkEditor hyperlinkEditor;
	private HyperlinkRenderer hyperlinkRenderer;

	protected SBHyperLink hyperLink = null;

	String displayText = "";

	/**
	 * The null cell renderer.
	 */
	protected DefaultTableCellRenderer nullCellRenderer = new DefaultTableCellRenderer();

	/**
	 * Initialize a new instance of {@link SBHyperlinkRenderer3}
	 * 
	 * @param rendererDefinition
	 * @param columnDefinition
	 */
	public SBHyperlinkRenderer3(RendererDefinition rendererDefinition, ColumnDefinition columnDefinition) {
		super(rendererDefinition, columnDefinition);
		// The editor definition may be null. If it is any type other than HyperlinkEditor, the
		// cast throws ClassCastException.
		this.hyperlinkEditor = (HyperlinkEditor) columnDefinition.getEditorDefinition();
		this.hyperlinkRenderer = (HyperlinkRenderer) rendererDefinition;
		// If creation fails, the hyperlink is left null and rebuilt on the first non-null render.
		// An exception thrown there propagates.
		try {
			hyperLink = createHyperLink(hyperlinkEditor);
		} catch (Exception e) {
			hyperLink = null;
		}
	}

	private SBHyperLink createHyperLink(HyperlinkEditor hyperlinkEditor) {
		SBHyperLink hyperLink;
		// A navigation link is used only when the editor has an action with a non-empty name and
		// screen override is not allowed. Otherwise a plain link is used.
		if (hyperlinkEditor != null && hyperlinkEditor.getAction() != null
				&& !hyperlinkEditor.getAction().getName().isEmpty()
				&& !hyperlinkEditor.getAction().isAllowScreenOverride()) {
			hyperLink = new SBNavHyperLink(hyperlinkEditor.getAction().getName()) {

				private static final long serialVersionUID = -2953363995800601880L;

				// Calls made without access are ignored, so the link keeps its current enabled
				// state.
				@Override
				public void setEnabled(boolean value) {
					if (hasAccess) {
						super.setEnabled(value);
					}
				}
			};
		} else {
			hyperLink = new SBHyperLink();
		}
		hyperLink.setOpaque(true);
		hyperLink.setBorderInsets(2, 4, 0, 0);
		return hyperLink;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		// return an empty renderer if there is no data.
		if (value == null) {
			return nullCellRenderer;
		}

		// A new inner renderer is built from the nested definition on every call. The text of its
		// component becomes the link text.
		SBTableCellRenderer3 innerRenderer = (SBTableCellRenderer3) RendererFactory.createTableCellRenderer(hyperlinkRenderer.getRenderer(),
				columnDefinition);

		Component innerRendererComponent = innerRenderer.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);

		displayText = determineDisplayText(innerRendererComponent);

		// The hyperlink is rebuilt here when construction failed.
		if (hyperLink == null) {
			hyperLink = createHyperLink(hyperlinkEditor);
		}
		hyperLink.setText(displayText);
		hyperLink.setToolTipText(displayText);
		return hyperLink;
	}

	/**
	 * Returns the {@link HyperlinkRenderer} instance used by this renderer.
	 * 
	 * @return the {@link HyperlinkRenderer} instance used by this renderer.
	 */
	public HyperlinkRenderer getHyperlinkRenderer() {
		return hyperlinkRenderer;
	}

	/**
	 * Returns the {@link HyperlinkEditor} instance used by this renderer.
	 * 
	 * @return the {@link HyperlinkEditor} instance used by this renderer.
	 */
	public HyperlinkEditor getHyperlinkEditor() {
		return hyperlinkEditor;
	}

	/**
	 * Returns the hyperlink used by this renderer
	 * 
	 * @return the hyperlink used by this renderer
	 */
	public SBHyperLink getHyperLink() {
		return hyperLink;
	}
}
