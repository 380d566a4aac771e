package unnamed;

import java.util.Arrays;

public final class ProtoFlags extends ProtoMessage
{

    public ProtoFlags()
    {
        values = EmptyArrays.EMPTY_INTS;
        count = 0;
        mode = 0;
        enabled = false;
        locked = false;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj != this)
        {
            if(!(obj instanceof ProtoFlags))
            {
                flag = false;
            } else
            {
                ProtoFlags other = (ProtoFlags)obj;
                if(!Arrays.equals(values, other.values) || count != other.count || mode != other.mode
                        || enabled != other.enabled || locked != other.locked
                        || (unknownFields == null ? other.unknownFields != null : !unknownFields.equals(other.unknownFields)))
                    flag = false;
            }
        }
        return flag;
    }

    @Override
    public int hashCode()
    {
        int i;
        if(values == null)
        {
            i = 527;
        } else
        {
            i = 17;
            for(int j = 0; j < values.length; j++)
                i = i * 31 + values[j];
        }
        int k = ((i * 31 + count) * 31 + mode) * 31;
        // booleans contribute 1 for true and 2 for false
        return (((enabled ? 1 : 2) + k) * 31 + (locked ? 1 : 2)) * 31 + (unknownFields != null ? unknownFields.hashCode() : 0);
    }

    public static final ProtoFlags EMPTY[] = new ProtoFlags[0];
    public int count;
    public boolean enabled;
    public boolean locked;
    public int mode;
    public int values[];

}
