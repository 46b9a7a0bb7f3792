package com.garmevex.exchange.common;

import java.io.IOException;

public class IpUtil {
    /**
     * 将输入的文本在网址http://或ws://与:之间的文本取出
     * eg:http://www.example.com:808/test,结果为www.example.com
     * eg2:http://203.0.113.15:8080/admin/test,结果为203.0.113.15
     */
    public static String splitHttpPort(String httpUrl) {
        String[] httpUrl_array = httpUrl.split("//");
        return httpUrl_array[1].split("\\:")[0];
    }

    /**
     * 将输入的文本在网址ws://与:之间的文本取出
     * eg:ws://www.example.com:808/test,结果为www.example.com
     * eg2:ws://203.0.113.15:8080/admin/test,结果为203.0.113.15
     */
    public static String splitWebSocketPort(String webSocketUrl) {
        String[] url_array = webSocketUrl.split("//");
        return url_array[1].split("\\:")[0];
    }

    /**
     * @param ip    需要ping的IP
     * @param count ping包的数量
     * @param delay ping的超时时间
     * @return ping成功返回true
     */
    public static boolean pingIpAddress(String ip, String count, String delay) {
        Process process = null;
        try {
            // count and delay are passed as strings and inserted unchanged into the command as the
            // -c packet count and the -w deadline.
            process = Runtime.getRuntime().exec(
                    "/system/bin/ping -c " + count + " -w " + delay + " "
                            + ip);

            // Blocks until ping exits; exit status 0 counts as reachable and any other status as
            // unreachable.
            int status = process.waitFor();

            if (status == 0) {
                //success
                return true;
            } else {
                //fail
                return false;
            }

        } catch (IOException e) {
            LogUtils.e("IOException");
            e.printStackTrace();
        } catch (InterruptedException e) {
            LogUtils.e("InterruptedException");
            e.printStackTrace();
        } finally {
            // The finally block destroys any started process on every path, including the two
            // early returns above.
            if (process != null) {
                process.destroy();
            }
        }

        // Reached only when exec or waitFor threw.
        return false;
    }

}
