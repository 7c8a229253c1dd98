package za.co.sb.core.client.components.containers;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;

import za.co.sb.core.client.components.databinderadapter.DataBinderAdapter;
import za.co.sb.core.client.components.field.FillBehavior;
import za.co.sb.core.client.components.field.SimpleField;
import za.co.sb.core.client.components.field.StateAwareField;
import za.co.sb.core.client.components.label.SBLabel;

/**
 * This class is used to implement a fluent interface when dealing with a
 * GridBagLayout.
 */
public class FluentGridBagHelper {

    /**
     * One constraints object is shared and changed by every call. GridBagLayout copies it when a
     * component is added, so later changes only affect later adds.
     */
    private GridBagConstraints constraints;
    private Container panel;

    public FluentGridBagHelper(Container panel) {
        this.panel = panel;
        panel.setLayout(new GridBagLayout());
        constraints = generateDefaultConstraints();
    }

    /**
     * No GridBagLayout is set on the panel here; the caller must install one. The given
     * constraints are used and changed in place.
     */
    public FluentGridBagHelper(JPanel panel, GridBagConstraints constraint) {
        this.panel = panel;
        constraints = constraint;

    }

    /**
     * Generates a set of default constraints: anchored north-west, no fill,
     * small insets, starting at the first cell.
     *
     * @return
     */
    private GridBagConstraints generateDefaultConstraints() {
        GridBagConstraints constraint = new GridBagConstraints();
        constraint.anchor = GridBagConstraints.NORTHWEST;
        constraint.fill = GridBagConstraints.NONE;
        constraint.insets = new Insets(2, 5, 2, 5);
        constraint.gridx = 0;
        constraint.gridy = 0;
        return constraint;
    }

    /**
     * Adds an object to the current container using the current constraints.
     *
     * @param component
     * @return
     */
    public FluentGridBagHelper add(Component component) {
        // The column advances by one even when gridWidth is larger, so set x() after a wide
        // component. Anchor, fill, insets and weights carry over.
        panel.add(component, constraints);
        constraints.gridx++;
        return this;
    }

    /**
     * Starts a new row.
     *
     * @return
     */
    public FluentGridBagHelper newRow() {
        // Only row and column change; anchor, fill, insets, weights and widths carry over to the
        // new row.
        constraints.gridy++;
        constraints.gridx = 0; // start a new column
        return this;
    }

    /**
     * Adds a horizontal space
     *
     * @param width
     * @return
     */
    public FluentGridBagHelper addSpace(int width) {
        // The strut takes a grid cell and advances the column like any component.
        add(Box.createHorizontalStrut(width));
        return this;
    }

    /**
     * Get the inset values for use in other panels, mainly for aligning
     * components.
     *
     * @return
     */
    public Insets getInsets() {
        // This is the live Insets object: changing it changes the insets of every later add.
        return constraints.insets;
    }

    /**
     * Add a labelled field using the data binder adapter
     *
     * @param dataKey
     * @param component
     * @param required
     * @param fillBehavior
     * @param titleKey
     * @param titleParams
     * @param dataBinderAdapter
     * @return
     */
    public FluentGridBagHelper addSimpleField(String dataKey, JComponent component, boolean required,
            FillBehavior fillBehavior, String titleKey, String[] titleParams, DataBinderAdapter dataBinderAdapter) {
        add(new SimpleField(dataKey, component, required, fillBehavior, titleKey, titleParams, dataBinderAdapter));
        return this;
    }

    /**
     * @param dataKey
     * @param component
     * @param required
     * @param fillBehavior
     * @param titleKey
     * @param titleParams
     * @return
     */
    public FluentGridBagHelper addSimpleField(String dataKey, JComponent component, boolean required,
            FillBehavior fillBehavior, String titleKey, String[] titleParams) {
        add(new SimpleField(dataKey, component, required, fillBehavior, titleKey, titleParams));
        return this;
    }

    /**
     * Add a labelled field using the data binder adapter
     *
     * @param dataKey
     * @param component
     * @param required
     * @param fillBehavior
     * @param titleKey
     * @param dataBinderAdapter
     * @return
     */
    public FluentGridBagHelper addSimpleField(String dataKey, JComponent component, boolean required,
            FillBehavior fillBehavior, String titleKey, DataBinderAdapter dataBinderAdapter) {
        add(new SimpleField(dataKey, component, required, fillBehavior, titleKey, dataBinderAdapter));
        return this;
    }

    /**
     * @param dataKey
     * @param component
     * @param required
     * @param fillBehavior
     * @param titleKey
     * @return
     */
    public FluentGridBagHelper addSimpleField(String dataKey, JComponent component, boolean required,
            FillBehavior fillBehavior, String titleKey) {
        add(new SimpleField(dataKey, component, required, fillBehavior, titleKey));
        return this;
    }

    /**
     * @param dataKey
     * @param component
     * @param titleKey
     * @return
     */
    public FluentGridBagHelper addSimpleField(String dataKey, JComponent component, String titleKey) {
        // Not required and with no fill.
        add(new SimpleField(dataKey, component, false, FillBehavior.NONE, titleKey));
        return this;
    }

    /**
     * Add a field showing that the data must be present
     *
     * @param component
     * @param titleKey
     * @return
     */
    public FluentGridBagHelper addRequiredField(JComponent component, String titleKey) {
        // titleKey is used as the dataKey too.
        add(new SimpleField(titleKey, component, true, FillBehavior.NONE, titleKey));
        return this;
    }

    // StateAwareField
    public FluentGridBagHelper addStateAwareField(String dataKey, JComponent component, boolean required,
            FillBehavior fillBehavior, String titleKey, String[] titleParams, DataBinderAdapter dataBinderAdapter) {
        add(new StateAwareField(dataKey, component, required, fillBehavior, titleKey, titleParams, dataBinderAdapter));
        return this;
    }

    /**
     * @param dataKey
     * @param component
     * @param required
     * @param fillBehavior
     * @param titleKey
     * @param titleParams
     * @return
     */
    public FluentGridBagHelper addStateAwareField(String dataKey, JComponent component, boolean required,
            FillBehavior fillBehavior, String titleKey, String[] titleParams) {
        add(new StateAwareField(dataKey, component, required, fillBehavior, titleKey, titleParams));
        return this;
    }

    /**
     * Add a labelled field using the data binder adapter
     *
     * @param dataKey
     * @param component
     * @param required
     * @param fillBehavior
     * @param titleKey
     * @param dataBinderAdapter
     * @return
     */
    public FluentGridBagHelper addStateAwareField(String dataKey, JComponent component, boolean required,
            FillBehavior fillBehavior, String titleKey, DataBinderAdapter dataBinderAdapter) {
        add(new StateAwareField(dataKey, component, required, fillBehavior, titleKey, dataBinderAdapter));
        return this;
    }

    /**
     * @param dataKey
     * @param component
     * @param required
     * @param fillBehavior
     * @param titleKey
     * @return
     */
    public FluentGridBagHelper addStateAwareField(String dataKey, JComponent component, boolean required,
            FillBehavior fillBehavior, String titleKey) {
        add(new StateAwareField(dataKey, component, required, fillBehavior, titleKey));
        return this;
    }

    /**
     * Sets the constraints to something else.
     *
     * @param constraint
     */
    public FluentGridBagHelper constraint(GridBagConstraints constraint) {
        // Later calls change the passed object in place, so the caller's constraints change as
        // well.
        this.constraints = constraint;
        return this;
    }

    public FluentGridBagHelper insets(int top, int left, int bottom, int right) {
        // Replaces the Insets object, so an Insets taken earlier from getInsets no longer follows
        // later insetTop and similar calls.
        constraints.insets = new Insets(top, left, bottom, right);
        return this;
    }

    public FluentGridBagHelper insetTop(int top) {
        // Changes the current Insets in place, including any instance obtained from getInsets.
        constraints.insets.top = top;
        return this;
    }

    public FluentGridBagHelper insetLeft(int left) {
        constraints.insets.left = left;
        return this;
    }

    public FluentGridBagHelper insetBottom(int bottom) {
        constraints.insets.bottom = bottom;
        return this;
    }

    public FluentGridBagHelper insetRight(int right) {
        constraints.insets.right = right;
        return this;
    }

    /**
     * Set the gridX position
     *
     * @param xInt
     */
    public FluentGridBagHelper x(int xInt) {
        // Later adds continue from this column, one step per add.
        constraints.gridx = xInt;
        return this;
    }

    /**
     * Set the gridY position
     *
     * @param yInt
     */
    public FluentGridBagHelper y(int yInt) {
        // Column is kept; call newRow or x(0) to restart at the left.
        constraints.gridy = yInt;
        return this;
    }

    public FluentGridBagHelper anchorE() {
        constraints.anchor = GridBagConstraints.EAST;
        return this;
    }

    public FluentGridBagHelper anchorW() {
        constraints.anchor = GridBagConstraints.WEST;
        return this;
    }

    public FluentGridBagHelper anchorN() {
        constraints.anchor = GridBagConstraints.NORTH;
        return this;
    }

    public FluentGridBagHelper anchorS() {
        constraints.anchor = GridBagConstraints.SOUTH;
        return this;
    }

    public FluentGridBagHelper anchorC() {
        constraints.anchor = GridBagConstraints.CENTER;
        return this;
    }

    public FluentGridBagHelper anchorNE() {
        constraints.anchor = GridBagConstraints.NORTHEAST;
        return this;
    }

    public FluentGridBagHelper anchorNW() {
        constraints.anchor = GridBagConstraints.NORTHWEST;
        return this;
    }

    public FluentGridBagHelper anchorSE() {
        constraints.anchor = GridBagConstraints.SOUTHEAST;
        return this;
    }

    public FluentGridBagHelper anchorSW() {
        constraints.anchor = GridBagConstraints.SOUTHWEST;
        return this;
    }

    public FluentGridBagHelper fillHoriz() {
        constraints.fill = GridBagConstraints.HORIZONTAL;
        return this;
    }

    public FluentGridBagHelper fillVert() {
        constraints.fill = GridBagConstraints.VERTICAL;
        return this;
    }

    public FluentGridBagHelper fillBoth() {
        constraints.fill = GridBagConstraints.BOTH;
        return this;
    }

    public FluentGridBagHelper fillNone() {
        constraints.fill = GridBagConstraints.NONE;
        return this;
    }

    public FluentGridBagHelper weightX(float xFloat) {
        // Weights are relative among components sharing a row; 0 gives the cell no share of extra
        // width.
        constraints.weightx = xFloat;
        return this;
    }

    public FluentGridBagHelper weightY(float yFloat) {
        constraints.weighty = yFloat;
        return this;
    }

    public FluentGridBagHelper gridWidth(int width) {
        // Stays in effect for every later add until set again.
        constraints.gridwidth = width;
        return this;
    }

    public FluentGridBagHelper gridHeight(int height) {
        constraints.gridheight = height;
        return this;
    }

    public Container getPanel() {
        return panel;
    }

    // SBLabel handling
    public FluentGridBagHelper addLabel(String dataKey, boolean required, FillBehavior fillBehaviour, String titleKey) {
        // Wraps a new SBLabel in a SimpleField, so it takes one grid cell like any field.
        addSimpleField(dataKey, new SBLabel(), required, fillBehaviour, titleKey);
        return this;
    }

    public FluentGridBagHelper addLabel(String dataKey, FillBehavior fillBehaviour, String titleKey) {
        return addLabel(dataKey, false, fillBehaviour, titleKey);
    }

    public FluentGridBagHelper addLabel(String dataKey, String titleKey) {
        // Defaults: not required, horizontal fill.
        return addLabel(dataKey, false, FillBehavior.HORIZONTAL, titleKey);
    }
}
