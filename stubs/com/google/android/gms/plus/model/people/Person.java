// Stand-in for Google Play services' Person (not served): a signed-in person's name, image and
// profile URL.
package com.google.android.gms.plus.model.people;

public final class Person {
    public static final class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String displayName;
    private final Image image;
    private final String url;

    public Person(String displayName, String imageUrl, String url) {
        this.displayName = displayName;
        // Always made, even for a null URL; Play services has hasImage().
        this.image = new Image(imageUrl);
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Image getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
