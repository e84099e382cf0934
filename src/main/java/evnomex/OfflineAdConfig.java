/*
 * Immutable value holding two integer prerequisites and a notification-flow flag, with equality,
 * hashing and the text form all based on those three fields.
 */
package evnomex;

public final class OfflineAdConfig
{
    public final int impressionPrerequisite;
    public final int clickPrerequisite;
    public final boolean notificationFlowEnabled;

    public OfflineAdConfig(int impressionPrerequisite,int clickPrerequisite,boolean notificationFlowEnabled)
    {
        this.impressionPrerequisite = impressionPrerequisite;
        this.clickPrerequisite = clickPrerequisite;
        this.notificationFlowEnabled = notificationFlowEnabled;
    }

    /**
     * Compares all three fields, matching exactly what hashCode mixes in.
     */
    @Override public boolean equals(Object o)
    {
        if(o == this)
        {
            return true;
        }
        if(!(o instanceof OfflineAdConfig))
        {
            return false;
        }
        OfflineAdConfig other = (OfflineAdConfig)o;
        if(this.impressionPrerequisite!=other.impressionPrerequisite)
        {
            return false;
        }
        if(this.clickPrerequisite!=other.clickPrerequisite)
        {
            return false;
        }
        if(this.notificationFlowEnabled!=other.notificationFlowEnabled)
        {
            return false;
        }
        return true;
    }

    @Override public int hashCode()
    {
        // Mixes each field in turn using the multiplier 1000003 and Boolean.hashCode's 1231/1237
        // for the flag, so configs that are equal under equals always share a hash.
        return ((this.impressionPrerequisite ^ 1000003) * 1000003 ^ this.clickPrerequisite) * 1000003 ^ (this.notificationFlowEnabled ? 1231 : 1237);
    }

    @Override public String toString()
    {
        return "OfflineAdConfig{impressionPrerequisite=" + this.impressionPrerequisite + ", clickPrerequisite=" + this.clickPrerequisite + ", notificationFlowEnabled=" + this.notificationFlowEnabled + "}";
    }
}
