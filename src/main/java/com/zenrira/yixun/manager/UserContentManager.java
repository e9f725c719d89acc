/*
 * Keeps a main text and a privacy text in one lazily created shared instance; setContent writes
 * both at once, and the single setters write one each.
 */
package com.zenrira.yixun.manager;

public class UserContentManager {

    /**
     * Package-private and null until set; the getters return null before any setter runs.
     */
    String maincontent;
    String privacycontent;

    private static UserContentManager instance;

    private UserContentManager() {
    }

    public static synchronized UserContentManager getInstance() {
        if (instance == null) {
            instance = new UserContentManager();
        }
        return instance;
    }


    public void setContent(String maincontent, String privacycontent) {
        this.maincontent = maincontent;
        this.privacycontent = privacycontent;
    }

    public void setMainContent(String maincontent) {
        this.maincontent = maincontent;

    }

    public String getMainContent() {
        return maincontent;
    }

    public void setPrivacyContent(String privacycontent) {
        this.privacycontent = privacycontent;
    }

    public String getPrivacyContent() {
        return privacycontent;
    }

}
