/*
 * Holds the signed-in user's id, first and last name and email as plain get/set properties with no
 * checks; each field stays null until set, and the getters return whatever was last stored.
 */
package com.lanmefen.utils.analytics.model;

/**
 * The signed-in user as the identity login log reads it.
 */
public class UserEvent {
    private String vzUserId;
    private String firstName;
    private String lastName;
    private String email;

    public String getVzUserId() { return vzUserId; }
    public void setVzUserId(String vzUserId) { this.vzUserId = vzUserId; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public void setLastName(String lastName) { this.lastName = lastName; }
    public String getEmail() { return email; }
    public void setEmail(String email) { this.email = email; }
}
