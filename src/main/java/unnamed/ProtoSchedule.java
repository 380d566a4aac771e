package unnamed;

public final class ProtoSchedule extends ProtoMessage
{

    public ProtoSchedule()
    {
        name = "";
        startTime = 0L;
        endTime = 0x7fffffffL;
        active = false;
        interval = 0L;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if(obj != this)
        {
            if(!(obj instanceof ProtoSchedule))
            {
                flag = false;
            } else
            {
                ProtoSchedule other = (ProtoSchedule)obj;
                if((name == null ? other.name != null : !name.equals(other.name))
                        || startTime != other.startTime || endTime != other.endTime
                        || active != other.active || interval != other.interval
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
        if(name == null)
            j = 0;
        else
            j = name.hashCode();
        j += 527;
        int k = ((j * 31 + (int)(startTime ^ startTime >>> 32)) * 31 + (int)(endTime ^ endTime >>> 32)) * 31;
        return (((active ? 1 : 2) + k) * 31 + (int)(interval ^ interval >>> 32)) * 31 + (unknownFields != null ? unknownFields.hashCode() : i);
    }

    public static final ProtoSchedule EMPTY[] = new ProtoSchedule[0];
    public boolean active;
    public long endTime;
    public long interval;
    public String name;
    public long startTime;

}
