package za.co.sb.stubs.server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stands in for the linked applications the single sign-on panels open (trade, investor services,
 * GLMS, ITMS, NetPlus): GET /sso/<system>?tokenId=<encrypted> decrypts the query with the
 * sign-on key, checks the token was issued for that system, and answers a page saying so.
 */
final class SsoPage
{
    private SsoPage()
    {
    }

    static void serve(HttpExchange exchange, Store store) throws IOException
    {
        String system = exchange.getRequestURI().getPath().substring("/sso/".length());
        String query = exchange.getRequestURI().getRawQuery();
        String text;
        try
        {
            String sealed = URLDecoder.decode(query.substring(query.indexOf("tokenId=") + "tokenId=".length()),
                    "ISO-8859-1");
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, LoginHandlers.ssoPrivateKey());
            String plain = new String(cipher.doFinal(Base64.getMimeDecoder().decode(sealed)), StandardCharsets.UTF_8);
            Map<String, String> values = new java.util.HashMap<String, String>();
            for (String pair : plain.split("&"))
            {
                String[] nameValue = pair.split("=", 2);
                values.put(nameValue[0], nameValue.length > 1 ? nameValue[1] : "");
            }
            Map<String, Object> token = store.first("ssotokens", "tokenId", values.get("tokenId"));
            text = token != null && system.equals(token.get("externalSystemName"))
                    ? "Signed on to " + system + " as user " + values.get("userId")
                            + (values.containsKey("clientID") ? ", client " + values.get("clientID") : "")
                    : "Sign-on to " + system + " refused: unknown token";
        }
        catch (Exception e)
        {
            text = "Sign-on to " + system + " refused: " + e.getMessage();
        }
        byte[] body = ("<html><body><h2>" + system + "</h2><p>" + text + "</p></body></html>")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }
}
