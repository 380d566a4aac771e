/*
 * Value holder for a url, file path, title and notification id; two instances are equal when all
 * four values match.
 */
package unnamed;

public class AccountKey  {

    public String url;
    public String filePath;
    public String title;
    public int notificationId;
    
    
    
    @Override
    public boolean equals(Object o) {
        if(o instanceof AccountKey) {
            AccountKey accountKey = (AccountKey)o;
            // The url, filePath and title of this instance must be non-null, or the comparison
            // throws instead of returning false.
            return url.equals(accountKey.url)
                    && filePath.equals(accountKey.filePath)
                    && title.equals(accountKey.title)
                    && notificationId == accountKey.notificationId;
        }
        return false;
    }
    
    
}
