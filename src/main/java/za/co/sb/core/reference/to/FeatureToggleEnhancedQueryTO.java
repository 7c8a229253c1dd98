/*
 * Identifies a toggle by application, project, feature and toggle texts, set through the
 * constructor or the setters. equals and hashCode both use exactly these four fields, so equal
 * queries work as the same key in hashed collections. toString joins the four fields with slashes.
 */
package za.co.sb.core.reference.to;

import java.util.Objects;

import za.co.sb.core.to.TransferObject;

/**
 * Names one feature toggle by four texts; equal texts name the same toggle.
 */
public class FeatureToggleEnhancedQueryTO implements TransferObject
{
    private static final long serialVersionUID = 1L;

    private String application;

    private String project;

    private String feature;

    private String toggle;

    public FeatureToggleEnhancedQueryTO()
    {
    }

    /**
     * Fills all four fields at once; the no-argument constructor leaves them null for the setters
     * to fill.
     */
    public FeatureToggleEnhancedQueryTO(String application, String project, String feature, String toggle)
    {
        this.application = application;
        this.project = project;
        this.feature = feature;
        this.toggle = toggle;
    }

    public String getApplication()
    {
        return application;
    }

    public void setApplication(String application)
    {
        this.application = application;
    }

    public String getProject()
    {
        return project;
    }

    public void setProject(String project)
    {
        this.project = project;
    }

    public String getFeature()
    {
        return feature;
    }

    public void setFeature(String feature)
    {
        this.feature = feature;
    }

    public String getToggle()
    {
        return toggle;
    }

    public void setToggle(String toggle)
    {
        this.toggle = toggle;
    }

    public boolean equals(Object other)
    {
        // instanceof is false for null, so equals(null) returns false, while a subclass instance
        // can still compare equal.
        if (!(other instanceof FeatureToggleEnhancedQueryTO))
        {
            return false;
        }
        FeatureToggleEnhancedQueryTO query = (FeatureToggleEnhancedQueryTO) other;
        // Objects.equals treats two nulls as equal, so queries that both lack a project still
        // match when the other three fields agree.
        return Objects.equals(application, query.application) && Objects.equals(project, query.project)
                && Objects.equals(feature, query.feature) && Objects.equals(toggle, query.toggle);
    }

    public int hashCode()
    {
        // Hashes the same four fields equals compares, so equal queries hash alike; changing a
        // field after use as a map key loses the entry.
        return Objects.hash(application, project, feature, toggle);
    }

    public String toString()
    {
        // Null fields print as "null", so a query with only application "app" set prints
        // "app/null/null/null".
        return application + "/" + project + "/" + feature + "/" + toggle;
    }
}
