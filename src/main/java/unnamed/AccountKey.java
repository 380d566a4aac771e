package unnamed;

public class AccountKey  {

    public String name;
    public String category;
    public String value;
    public int id;
    
    
    
    @Override
    public boolean equals(Object o) {
        if(o instanceof AccountKey) {
            AccountKey accountKey = (AccountKey)o;
            return name.equals(accountKey.name)
                    && category.equals(accountKey.category)
                    && value.equals(accountKey.value)
                    && id == accountKey.id;
        }
        return false;
    }
    
    
}
