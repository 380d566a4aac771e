package unnamed;

import java.util.Arrays;

public final class ProtoConfig extends ProtoMessage
{

    public ProtoConfig()
    {
        names = EmptyArrays.EMPTY_STRINGS;
        aliases = EmptyArrays.EMPTY_STRINGS;
        entries = ProtoItem.EMPTY;
        ranges = ProtoRange.EMPTY;
        groupsA = ProtoFlags.EMPTY;
        groupsB = ProtoFlags.EMPTY;
        groupsC = ProtoFlags.EMPTY;
        tags = ProtoTag.EMPTY;
        title = "";
        text = "";
        code = "0";
        url = "";
        info = null;
        score = 0.0F;
        flag = false;
        labels = EmptyArrays.EMPTY_STRINGS;
        level = 0;
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean result = true;
        if(obj != this)
        {
            if(!(obj instanceof ProtoConfig))
            {
                result = false;
            } else
            {
                ProtoConfig other = (ProtoConfig)obj;
                if(!Arrays.equals(names, other.names) || !Arrays.equals(aliases, other.aliases)
                        || !Arrays.equals(entries, other.entries) || !Arrays.equals(ranges, other.ranges)
                        || !Arrays.equals(groupsA, other.groupsA) || !Arrays.equals(groupsB, other.groupsB)
                        || !Arrays.equals(groupsC, other.groupsC) || !Arrays.equals(tags, other.tags)
                        || (title == null ? other.title != null : !title.equals(other.title))
                        || (text == null ? other.text != null : !text.equals(other.text))
                        || (code == null ? other.code != null : !code.equals(other.code))
                        || (url == null ? other.url != null : !url.equals(other.url))
                        || (info == null ? other.info != null : !info.equals(other.info))
                        || score != other.score || flag != other.flag
                        || !Arrays.equals(labels, other.labels) || level != other.level
                        || (unknownFields == null ? other.unknownFields != null : !unknownFields.equals(other.unknownFields)))
                    result = false;
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        int i = 0;
        int j;
        // later arrays continue the running hash; a null one only shifts it
        if(names == null)
        {
            j = 527;
        } else
        {
            j = 17;
            for(int k = 0; k < names.length; k++)
                j = (names[k] == null ? 0 : names[k].hashCode()) + j * 31;
        }
        if(aliases == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < aliases.length; k++)
                j = (aliases[k] == null ? 0 : aliases[k].hashCode()) + j * 31;
        }
        if(entries == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < entries.length; k++)
                j = (entries[k] == null ? 0 : entries[k].hashCode()) + j * 31;
        }
        if(ranges == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < ranges.length; k++)
                j = (ranges[k] == null ? 0 : ranges[k].hashCode()) + j * 31;
        }
        if(groupsA == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < groupsA.length; k++)
                j = (groupsA[k] == null ? 0 : groupsA[k].hashCode()) + j * 31;
        }
        if(groupsB == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < groupsB.length; k++)
                j = (groupsB[k] == null ? 0 : groupsB[k].hashCode()) + j * 31;
        }
        if(groupsC == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < groupsC.length; k++)
                j = (groupsC[k] == null ? 0 : groupsC[k].hashCode()) + j * 31;
        }
        if(tags == null)
        {
            j *= 31;
        } else
        {
            for(int k = 0; k < tags.length; k++)
                j = (tags[k] == null ? 0 : tags[k].hashCode()) + j * 31;
        }
        int l = j * 31;
        l = ((title == null ? 0 : title.hashCode()) + l) * 31;
        l = ((text == null ? 0 : text.hashCode()) + l) * 31;
        l = ((code == null ? 0 : code.hashCode()) + l) * 31;
        l = ((url == null ? 0 : url.hashCode()) + l) * 31;
        l = (((info == null ? 0 : info.hashCode()) + l) * 31 + Float.floatToIntBits(score)) * 31;
        int m = (flag ? 1 : 2) + l;
        if(labels == null)
        {
            m *= 31;
        } else
        {
            for(int k = 0; k < labels.length; k++)
                m = (labels[k] == null ? 0 : labels[k].hashCode()) + m * 31;
        }
        return (m * 31 + level) * 31 + (unknownFields != null ? unknownFields.hashCode() : i);
    }

    public static final ProtoConfig EMPTY[] = new ProtoConfig[0];
    public String aliases[];
    public String code;
    public ProtoItem entries[];
    public boolean flag;
    public ProtoFlags groupsA[];
    public ProtoFlags groupsB[];
    public ProtoFlags groupsC[];
    public ProtoVersion info;
    public String labels[];
    public int level;
    public String names[];
    public ProtoRange ranges[];
    public float score;
    public ProtoTag tags[];
    public String text;
    public String title;
    public String url;

}
