/*
 * A JFrame whose titled constructors treat the title argument as an internationalisation key. They
 * replace it with the value that the Internationalizer singleton returns for that key before
 * JFrame sees it. The untitled constructors pass straight through to JFrame. Tooltips for the
 * frame are built by ToolTipFactory.
 */
package za.co.sb.core.client.components.containers;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;

import javax.swing.JFrame;
import javax.swing.JToolTip;

import za.co.sb.core.client.components.tooltip.factory.ToolTipFactory;
import za.co.sb.core.client.internationalizer.InitializeInternationalizerFailureException;
import za.co.sb.core.client.internationalizer.Internationalizer;
import za.co.sb.core.client.internationalizer.UnableToFindInternationalizationKeyException;

// ****************************************************************
// * SBI18NFrame
// ****************************************************************
public class SBI18NFrame extends JFrame {

  private static final long serialVersionUID = -8580810840602426977L;

// ****************************************************************
  // * SBI18NFrame()
  // ****************************************************************
  public SBI18NFrame() throws HeadlessException {
    // No title lookup happens, so the Internationalizer is not touched.
    super();
  }

// ****************************************************************
  // * SBI18NFrame()
  // ****************************************************************
  public SBI18NFrame(GraphicsConfiguration graphicsConfiguration) {
    super(graphicsConfiguration);
  }

// ****************************************************************
  // * SBI18NFrame()
  // ****************************************************************
  public SBI18NFrame(String title) throws HeadlessException, UnableToFindInternationalizationKeyException, InitializeInternationalizerFailureException {
    // The lookup runs inside the super call, before the frame exists, so a failed lookup creates
    // no frame. The lookup's checked exceptions pass to the caller. The title is always looked up,
    // never used as literal text.
    super(Internationalizer.getInstance().retrieveValue(title));
  }

// ****************************************************************
  // * SBI18NFrame()
  // ****************************************************************
  public SBI18NFrame(String title, GraphicsConfiguration graphicsConfiguration) throws UnableToFindInternationalizationKeyException, InitializeInternationalizerFailureException {
    // Same lookup as the title-only constructor, with the frame placed on the given graphics
    // configuration.
    super(Internationalizer.getInstance().retrieveValue(title), graphicsConfiguration);
  }

// ****************************************************************
  // * createToolTip()
  // ****************************************************************
  public JToolTip createToolTip() {
    // This overrides JComponent.createToolTip even though it has no @Override annotation.
    return (new ToolTipFactory()).createToolTip();
  }

}
