// SKELETON until issue 4 writes the phone binding
package cn.jalvirio.utils;

public class BindPhoneHelper<T> {

    public interface Onlistener {
        void bindPhoneSuccess(String phone, String token);
    }

    public BindPhoneHelper(T host, boolean finish, boolean gesture) {
    }

    public BindPhoneHelper(T host, boolean finish, boolean gesture, Onlistener listener) {
    }

    public void openAuthPage(boolean show) {
    }

    public static void startActivity(boolean finish) {
    }
}
