package org.quadanor.facade.facebook;

/**
 * A Facebook user as the app keeps it; two users are the same when their ids are.
 */
public class FacebookUser {

    private String id;
    private String name;
    private String link;
    private String picture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    @Override
    public boolean equals(Object object) {
        // Only ids are compared; name, link and picture may differ between equal users.
        return object instanceof FacebookUser && id != null && id.equals(((FacebookUser) object).id);
    }

    @Override
    public int hashCode() {
        // Built from the id alone, like equals; 0 when there is no id.
        return id == null ? 0 : id.hashCode();
    }
}
