/*
 * Validates a contact message about one advertisement and posts it as form data to that
 * advertisement's inquiry endpoint. The required inputs are checked first, in a fixed order, and
 * any failure throws IllegalArgumentException before a request is built. The form then carries the
 * sender fields plus two values read from the inherited DeviceInformation, and the request runs
 * through Service.execute. The method returns void, so the outcome reaches the caller only through
 * the callback.
 */
package cz.evravan.client.services;

import cz.evravan.client.core.Callback;
import cz.evravan.client.core.DeviceInformation;
import cz.evravan.client.core.KeepName;
import cz.evravan.client.core.Request;
import cz.evravan.client.core.SessionHandler;
import cz.evravan.client.core.TaskExecutor;
import cz.evravan.client.entities.Message;

import com.squareup.okhttp.OkHttpClient;

import app.common.form.FormData;

import org.apache.commons.lang3.StringUtils;

/**
 * Sending messages
 */

@KeepName
public class MessageService extends Service {

    public MessageService(OkHttpClient httpClient, SessionHandler sessionHandler, TaskExecutor taskExecutor, DeviceInformation deviceInformation) {
        super(httpClient, sessionHandler, taskExecutor, deviceInformation);
    }

    /**
     * Sends message
     *
     * @param advertisementId Advertisement ID
     * @param name            sender name
     * @param phone           sender phone
     * @param mail            sender mail
     * @param message         message
     * @param callback        Service callback
     */
    public void message(String advertisementId, String name, String phone, String mail, String message, Callback<Message> callback) {

        // StringUtils.isEmpty counts both null and "" as empty, while a blank string such as " "
        // passes. When several fields are missing, the order of these checks decides which message
        // is thrown.
        if (StringUtils.isEmpty(advertisementId)) {
            throw new IllegalArgumentException("AdvertisementId cannot be empty because it is required to identify where to send a message.");
        }

        if (StringUtils.isEmpty(mail)) {
            throw new IllegalArgumentException("Email cannot be empty because it is required so an advertiser can send a reply.");
        }

        if (StringUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Name cannot be empty because it is required so an advertiser can send a reply.");
        }

        if (StringUtils.isEmpty(message)) {
            throw new IllegalArgumentException("Message cannot be empty because it is required so an advertiser can send a reply.");
        }

        final Request<Message> messageRequest = new Request<>();
        {
            messageRequest.setType(Message.class);
            messageRequest.setMethod("POST");
            // For example, advertisement id "123" yields API_URL + "/123/dotaz/".
            messageRequest.setUrl(API_URL + "/" + advertisementId + "/dotaz/");

            FormData.Builder builder = new FormData.Builder();
            builder.add("realname", name);

            // Phone is the only optional field. It is added only when StringUtils.isNotEmpty(phone) is true;
            // otherwise the form has no phone key at all.
            if (StringUtils.isNotEmpty(phone)) {
                builder.add("phone", phone);
            }

            builder.add("username", mail);
            builder.add("dotazComments", message);
            // The "ip" form field is filled with the device udid, not with a network address.
            builder.add("ip", getDeviceInformation().getUdid());
            builder.add("os", getDeviceInformation().getOperatingSystem());
            // The body is built only here, after every field has been added, so any field added
            // later would not be sent.
            messageRequest.setData(builder.build().toBody());
        }
        // The RunningTask returned by execute is dropped here.
        execute(messageRequest, callback);
    }
}
