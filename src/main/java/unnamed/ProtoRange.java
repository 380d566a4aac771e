package unnamed;

public final class ProtoRange extends ProtoMessage
{

    public ProtoRange()
    {
        start = 0;
        end = 0;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj != this)
        {
            if(!(obj instanceof ProtoRange))
            {
                flag = false;
            } else
            {
                ProtoRange other = (ProtoRange)obj;
                if(start != other.start || end != other.end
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
        if(unknownFields == null)
            i = 0;
        else
            i = unknownFields.hashCode();
        return ((start + 527) * 31 + end) * 31 + i;
    }

    public static final ProtoRange EMPTY[] = new ProtoRange[0];
    public int end;
    public int start;

}
