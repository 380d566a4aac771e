package unnamed;

import java.util.Arrays;

public final class ProtoRuleSet extends ProtoMessage
{

    public ProtoRuleSet()
    {
        items = ProtoItem.EMPTY;
        extras = ProtoItem.EMPTY;
        schedules = ProtoSchedule.EMPTY;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj != this)
        {
            if(!(obj instanceof ProtoRuleSet))
            {
                flag = false;
            } else
            {
                ProtoRuleSet other = (ProtoRuleSet)obj;
                if(!Arrays.equals(items, other.items) || !Arrays.equals(extras, other.extras) || !Arrays.equals(schedules, other.schedules)
                        || (unknownFields == null ? other.unknownFields != null : !unknownFields.equals(other.unknownFields)))
                    flag = false;
            }
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        int i = 0;
        int j;
        // later arrays continue the running hash; a null one only shifts it
        if(items == null)
        {
            j = 527;
        } else
        {
            j = 17;
            for(int k = 0; k < items.length; k++)
                j = (items[k] == null ? 0 : items[k].hashCode()) + j * 31;
        }
        if(extras == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < extras.length; k++)
                j = (extras[k] == null ? 0 : extras[k].hashCode()) + j * 31;
        }
        if(schedules == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < schedules.length; k++)
                j = (schedules[k] == null ? 0 : schedules[k].hashCode()) + j * 31;
        }
        return j * 31 + (unknownFields != null ? unknownFields.hashCode() : i);
    }

    public static final ProtoRuleSet EMPTY[] = new ProtoRuleSet[0];
    public ProtoItem extras[];
    public ProtoItem items[];
    public ProtoSchedule schedules[];

}
