/*
 * A plain text field whose document cuts input at maxLength: 1024 by default, with 0 meaning
 * unlimited. The limit is set from a constructor argument or from the screen definition entry
 * matching a header key. Error state is held as a localized issue message and announced through
 * the inError property, with no colour change made here. An invalid FAP list disables the field.
 * The UI is always wrapped in SBTextFieldUI, and data binding maps blank text to null.
 */
package za.co.sb.core.client.components.textfield;

import java.util.List;

import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.plaf.TextUI;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import za.co.sb.core.client.components.common.validations.CheckFAP;
import za.co.sb.core.client.components.common.validations.ErrorState;
import za.co.sb.core.client.components.databinderadapter.DataBindable;
import za.co.sb.core.client.components.field.TextSupplier;
import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.components.utility.ComponentDimensionUtility;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.validation.framework.ScreenHandler;
import za.co.sb.core.client.validation.framework.ValidationHandler;
import za.co.sb.core.client.validation.framework.exceptions.InvalidHeaderKeyException;
import za.co.sb.core.client.validation.screen.xml.ScreenDefinition;
import za.co.sb.core.client.validation.screen.xml.TextFieldProp;

public class SBTextField extends JTextField implements ErrorState, DataBindable, TextSupplier {

	/**
	 * Null means not in error; isInError and the inError property are derived from it.
	 */
	private String issue = null;
	public SBTextField(int length) {
		this();

		// Checked after this() has run; 0 is allowed and means unlimited.
		if (length < 0) {
			throw new IllegalArgumentException("Incorrect length [" + length
					+ "] is passed");
		}

		setMaxLength(length);
	}

	public SBTextField(int length, int width, int height) {
		this();

		setMaxLength(length);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	public SBTextField(Document doc, String text, int columns) {
		// A non-null doc is used as given, and createDefaultModel is not called, so the maxLength
		// limit is not applied to it.
		super(doc, text, columns);
	}

	public SBTextField(Document doc, String text, int columns, int width, int height) {
		this(doc, text, columns);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	public SBTextField() {
		super();
	}

	public SBTextField(String headerKey) {
		this();

		// With no screen definition, or an empty property list, the default limit of 1024 stays
		// and any header key is accepted.
		ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
		if (screenDefination != null) {
			String screenId = ValidationHandler.getInstance().getScreenId();
			String xmlLocation = ValidationHandler.getInstance().getXmlLocator();
			List textFieldPropList = screenDefination.getTextFieldProp();
			if (textFieldPropList.size() != 0) {
				boolean isheaderkeyValid = false;
				int i = 0;
				while (i < textFieldPropList.size()) {
					TextFieldProp textFieldProp = (TextFieldProp) textFieldPropList.get(i);
					if (!headerKey.equals(textFieldProp.getHeaderKey())) {
						i++;
						continue;

					} else {
						isheaderkeyValid = true;

						// A missing or zero configured length keeps the default of 1024 rather
						// than removing the limit.
						if (textFieldProp.getMaxLength() != null && textFieldProp.getMaxLength().shortValue() != 0) {
							this.setMaxLength(textFieldProp.getMaxLength().shortValue());
						}
						break;
					}
				}
				if (!isheaderkeyValid) {
					// Thrown only when entries exist but none matches the header key.
					throw new InvalidHeaderKeyException(headerKey, screenId, xmlLocation);
				}
			}
		}
	}

	public SBTextField(String headerKey, int width, int height) {
		this(headerKey);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	/**
	 * The initializer runs after the JTextField constructor, so text inserted during that
	 * constructor sees 0, meaning no limit. From then on, 1024 applies unless setMaxLength changes
	 * it.
	 */
	int maxLength = 1024;

	private static final long serialVersionUID = -1891305812822560033L;

	public SBTextField(List faps) {
		this();
		// An invalid FAP list disables the field but keeps the default length limit.
		if (!CheckFAP.isFAPSValid(faps)) {
			this.setEnabled(false);
		}
	}

	public SBTextField(List faps, int width, int height) {
		this(faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	public SBTextField(String headerKey, List faps) {
		this();

		ScreenDefinition screenDefination = ScreenHandler.getInstance().getScreenDefinition();
		if (null != screenDefination) {
			String screenId = ValidationHandler.getInstance().getScreenId();
			String xmlLocation = ValidationHandler.getInstance().getXmlLocator();
			List textFieldPropList = screenDefination.getTextFieldProp();
			if (textFieldPropList.size() != 0) {
				boolean isheaderkeyValid = false;
				int i = 0;
				while (i < textFieldPropList.size()) {
					TextFieldProp textFieldProp = (TextFieldProp) textFieldPropList.get(i);
					if (!headerKey.equals(textFieldProp.getHeaderKey())) {
						i++;
						continue;

					} else {
						isheaderkeyValid = true;

						if (textFieldProp.getMaxLength() != null && textFieldProp.getMaxLength().shortValue() != 0) {
							this.setMaxLength(textFieldProp.getMaxLength().shortValue());
						}
						break;
					}
				}
				if (!isheaderkeyValid) {
					throw new InvalidHeaderKeyException(headerKey, screenId, xmlLocation);
				}
			}
		}
		// The FAP check runs after the lookup, so an unknown header key throws before the field is
		// disabled.
		if (!CheckFAP.isFAPSValid(faps)) {
			this.setEnabled(false);
		}

	}

	public SBTextField(String headerKey, List faps, int width, int height) {
		this(headerKey, faps);
		ComponentDimensionUtility.setDimensions(this, width, height);
	}

	protected Document createDefaultModel() {
		// Called by the JTextField constructor when no document is supplied.
		return new TextDocument();
	}

	class TextDocument extends PlainDocument {

		private static final long serialVersionUID = -5254503491537028569L;

		public void insertString(int offs, String str, AttributeSet attr) throws BadLocationException {
			if (str == null)
				return;
			// Same rules as the password field: a full document rejects the insert. For example,
			// with limit 5 and 3 characters present, inserting 1234 inserts 12.
			if (maxLength != 0) {
				if (getLength() >= maxLength)
					return;
				if (getLength() + str.length() > maxLength)
					str = str.substring(0, maxLength - getLength());
			}
			super.insertString(offs, str, attr);
		}
	}

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setInError(String errorMsgKey) {
		Boolean oldState = isInError();
		this.issue = Internationalizer.getInstance().retrieveValue(errorMsgKey);
		// PropertyChangeSupport skips equal old and new values, so a second setInError updates the
		// message but fires no event.
		this.firePropertyChange("inError", oldState, Boolean.TRUE);
	}

	public boolean isInError() {
		// Listeners to inError and getIssue are the way the error is shown; this class sets no
		// colour or tooltip.
		return this.issue != null;
	}

	public void setInError(String errorMsgKey, String[] params) {
		Boolean oldState = isInError();
		this.issue = Internationalizer.getInstance().retrieveValue(errorMsgKey, params);
		this.firePropertyChange("inError", oldState, Boolean.TRUE);
	}

	public void resetError() {
		Boolean oldState = isInError();
		this.issue = null;
		// Fires only if the field was in error, since the old value of false equals the new one.
		this.firePropertyChange("inError", oldState, Boolean.FALSE);
	}

	public String getIssue() {
		return this.issue;
	}

	public Object getObjectFromComponent() {

		// Whitespace-only text is bound as null, while other text is returned untrimmed.
		if (getText() != null && !getText().trim().isEmpty()) {
			return getText();
		} else {
			return null;
		}
	}

	public void setObjectOnComponent(Object object) {
		if (object != null) {
			this.setText(object.toString());
		} else {
			// Null clears the field to the empty string.
			this.setText("");
		}
	}

	public String getLabelTextFromComponent() {
		return this.getText();
	}

	/**
	 * Creates the tool tip through the ToolTipFactory.
	 */
	@Override
	public JToolTip createToolTip() {
		return (new ToolTipFactory()).createToolTip();
	}

	@Override
	public void setUI(TextUI ui) {
		// Every UI installed, including look-and-feel changes, is wrapped in SBTextFieldUI.
		super.setUI(new SBTextFieldUI(ui));
	}

}
