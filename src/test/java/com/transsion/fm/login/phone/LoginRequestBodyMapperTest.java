/*
 * Checks that LoginRequestBodyMapper's two mappers turn one filled LoginSmsCodeRequest into two
 * different JSON bodies, reading each body back as text and parsing it with Gson.
 */
package com.transsion.fm.login.phone;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.transsion.fm.login.phone.bean.LoginSmsCodeRequest;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.Test;

/** The sign-in body is the mail body (with authType 1) or the phone body (with the country code). */
public class LoginRequestBodyMapperTest {

    /**
     * Writes the body into an in-memory Okio buffer and parses its UTF-8 text; getAsJsonObject
     * throws if the text is not a JSON object, which fails the test.
     */
    private static JsonObject json(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    @Test
    public void mailAndPhoneBodies() throws Exception {
        // The request holds both mail and phone fields, so each body shows which fields its mapper
        // keeps and which it drops.
        LoginSmsCodeRequest request = new LoginSmsCodeRequest();
        request.setMail("a@b.example");
        request.setPhone("8012345678");
        request.setCc("234");
        request.setVerificationCode("1234");

        JsonObject mail = json(LoginRequestBodyMapper.mailBodyMapper.apply(request));
        assertEquals("a@b.example", mail.get("mail").getAsString());
        assertEquals(1, mail.get("authType").getAsInt());
        assertEquals(false, mail.has("phone"));

        RequestBody phoneBody = LoginRequestBodyMapper.phoneBodyMapper.apply(request);
        // Only type and subtype are compared, so a charset parameter on the media type does not
        // affect the check.
        assertEquals("application/json", phoneBody.contentType().type() + "/" + phoneBody.contentType().subtype());
        JsonObject phone = json(phoneBody);
        assertEquals("234", phone.get("cc").getAsString());
        assertEquals("8012345678", phone.get("phone").getAsString());
        assertEquals("1234", phone.get("verificationCode").getAsString());
        assertEquals(false, phone.has("authType"));
    }
}
