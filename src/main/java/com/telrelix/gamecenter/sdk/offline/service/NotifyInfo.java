/*
 * Plain data pair of a notification title and its content text.
 */
package com.telrelix.gamecenter.sdk.offline.service;

class NotifyInfo {

    public String title;
    public String content;


}
