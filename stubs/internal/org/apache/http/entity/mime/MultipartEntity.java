/*
 * Stand-in for the httpmime copy repackaged inside the chat SDK's jar (no registry serves that
 * jar): hands on to httpmime 4.5.14.
 */
package internal.org.apache.http.entity.mime;

@SuppressWarnings("deprecation")
public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
