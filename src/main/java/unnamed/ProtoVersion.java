package unnamed;

public final class ProtoVersion extends ProtoMessage
{

    public ProtoVersion()
    {
        version = 1;
        level = 0;
        rank = 0;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj != this)
        {
            if(!(obj instanceof ProtoVersion))
            {
                flag = false;
            } else
            {
                ProtoVersion other = (ProtoVersion)obj;
                if(version != other.version || level != other.level || rank != other.rank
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
        return (((version + 0x20f) * 31 + level) * 31 + rank) * 31 + i;
    }

    public static final ProtoVersion EMPTY[] = new ProtoVersion[0];
    public int level;
    public int rank;
    public int version;

}
