/*
 * Shows five biller alias values as fixed-size labels, using the BillerTO passed to the
 * constructor. The constructor stores that object and then lays out the screen. That layout lazily
 * builds the alias panel and, through it, one label per alias whose text is copied from the
 * BillerTO when the label is first created. The aliases sit in two rows, three and then two. The
 * ScreenComponent data methods are empty, so nothing refreshes the labels after construction.
 */
package za.co.sb.payments.client.biller.view;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import za.co.sb.core.client.components.containers.FluentGridBagHelper;
import za.co.sb.core.client.components.containers.SBPanel;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;
import za.co.sb.core.client.components.navigation.ScreenComponent;
import za.co.sb.payments.biller.to.BillerTO;

public class CVABillerAliasDetailsViewPanel extends SBPanel implements ScreenComponent {
    private SBPanel mainPanel = null;
    private SBPanel alaisPanel = null;
    private SBLabel alias1 = null;
    private SBLabel alias2 = null;
    private SBLabel alias3 = null;
    private SBLabel alias4 = null;
    private SBLabel alias5 = null;
    /**
     * Pixel height shared by every alias label; the 250-pixel width is written inline in each
     * getter.
     */
    private static final int HEIGHT = 22;

    /**
     * This default is replaced by the constructor argument and is read only when each alias label
     * is first created.
     */
    BillerTO billerTO = new BillerTO();

    public CVABillerAliasDetailsViewPanel(BillerTO billerTO){
        // Must be set before initialize, because building the labels reads it. A null argument
        // throws a NullPointerException at the first alias getter.
        this.billerTO=billerTO;
        initialize();
    }

    /**
     * Reruns initialize, but the cached panels and labels are reused, so no alias value is read
     * again.
     */
    public void initializeAndLayoutComponents() {

        initialize();
    }

    private void initialize() {

        FluentGridBagHelper helper = new FluentGridBagHelper(this);
        setLayout( new GridBagLayout());
        helper.weightX(1.0f).weightY(1.0f).fillBoth().add(getMainPanel());
    }

    public SBPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(mainPanel);
            // The alias panel fills only horizontally inside a cell with vertical weight 1, so it
            // keeps its natural height instead of stretching down.
            helper.weightX(1.0f).weightY(1.0f).fillHoriz().add(getAlaisPanel());

        }
        return mainPanel;
    }

    /**
     * Places aliases 1 to 3 in the first row and aliases 4 and 5 in the second, both with weightY
     * 1. The first field's key is "INIalias" with no number, while the other keys end in their
     * alias number.
     */
    public SBPanel getAlaisPanel() {
        if (alaisPanel == null) {
            alaisPanel = new SBPanel();
            FluentGridBagHelper helper = new FluentGridBagHelper(alaisPanel);
            StateAwareField alais1 = new StateAwareField("alais1", getalais1(), false, FillBehavior.NONE,"INIalias");
            StateAwareField alais2 = new StateAwareField("alais2", getalais2(), false, FillBehavior.NONE,"INIalias2");
            StateAwareField alais3 = new StateAwareField("alais3", getalais3(), false, FillBehavior.NONE,"INIalias3");
            StateAwareField alais4 = new StateAwareField("alais4", getalais4(), false, FillBehavior.NONE,"INIalias4");
            StateAwareField alais5 = new StateAwareField("alais5", getalais5(), false, FillBehavior.NONE,"INIalias5");


            helper.weightX(1.0f).weightY(1.0f).fillBoth()
                    .add(alais1).add(alais2).add(alais3)
                    .newRow()
                    .weightX(1.0f).weightY(1.0f).fillBoth()
                    .add(alais4).add(alais5);
        }
        return alaisPanel;
    }

    /**
     * Creates the label once with the first alias and pins all four sizes to 250 by HEIGHT, so the
     * layout cannot resize it. getalais2 to getalais5 repeat this with their own alias value.
     */
    public SBLabel getalais1() {

        if(alias1==null){
            alias1=new SBLabel();
            alias1.setText(billerTO.getBillerAlias1());
            alias1.setPreferredSize(new Dimension(250, HEIGHT));
            alias1.setMaximumSize(new Dimension(250, HEIGHT));
            alias1.setMinimumSize(new Dimension(250, HEIGHT));
            alias1.setSize(new Dimension(250, HEIGHT));

            
        }

        return alias1;
    }

    public SBLabel getalais2() {

        if(alias2==null){
            alias2=new SBLabel();
            alias2.setText(billerTO.getBillerAlias2());
            alias2.setPreferredSize(new Dimension(250, HEIGHT));
            alias2.setMaximumSize(new Dimension(250, HEIGHT));
            alias2.setMinimumSize(new Dimension(250, HEIGHT));
            alias2.setSize(new Dimension(250, HEIGHT));


        }

        return alias2;
    }

    public SBLabel getalais3() {


        if(alias3==null){
            alias3=new SBLabel();
            alias3.setText(billerTO.getBillerAlias3());
            alias3.setPreferredSize(new Dimension(250, HEIGHT));
            alias3.setMaximumSize(new Dimension(250, HEIGHT));
            alias3.setMinimumSize(new Dimension(250, HEIGHT));
            alias3.setSize(new Dimension(250, HEIGHT));


        }

        return alias3;
    }

    public SBLabel getalais4() {


        if(alias4==null){
            alias4=new SBLabel();
            alias4.setText(billerTO.getBillerAlias4());
            alias4.setPreferredSize(new Dimension(250, HEIGHT));
            alias4.setMaximumSize(new Dimension(250, HEIGHT));
            alias4.setMinimumSize(new Dimension(250, HEIGHT));
            alias4.setSize(new Dimension(250, HEIGHT));


        }

        return alias4;
    }

    public SBLabel getalais5() {


        if(alias5==null){
            alias5=new SBLabel();
            alias5.setText(billerTO.getBillerAlias5());
            alias5.setPreferredSize(new Dimension(250, HEIGHT));
            alias5.setMaximumSize(new Dimension(250, HEIGHT));
            alias5.setMinimumSize(new Dimension(250, HEIGHT));
            alias5.setSize(new Dimension(250, HEIGHT));

        }

        return alias5;
    }




    /**
     * Returns null because the content comes from the BillerTO given to the constructor, not from
     * a fetch.
     */
    @Override
    public Object fetchInitializationData() {

        return null;
    }

    /**
     * Ignores its argument, so the labels cannot be updated after construction.
     */
    public void setInitializationDataOnScreen(Object dataFromFetch) {

    }

    public void notifyAction(String actionKey) {

    }
}
