package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's HTTP servers, on 127.0.0.1. Requests are routed by path only (the app
 * sends every request here with its path and query kept). State is in memory; seed data comes
 * from stubserver/*.json on the class path.
 */
public class StubServer {

    interface Route {
        void handle(Req req) throws IOException;
    }

    private final HttpServer server;
    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();

    private StubServer(int port) throws IOException {
        CasHandler cas = new CasHandler(store);
        AppHandler app = new AppHandler(store, cas);

        routes.put("/_apps_update/android/iedu.json", app::update);
        routes.put("/b2c-static/ckztkapp/app/treaty.json", app::treaty);
        routes.put("/BaseUser/BaseUser/GetUserInfo", app::getUserInfo);
        routes.put("/BaseUser/Login/GetValidityCode2", app::getValidityCode);
        routes.put("/BaseUser/Login/BindMobileNumber", app::bindMobileNumber);
        routes.put("/BaseUser/Login/WechatLogin", app::wechatLogin);

        routes.put("/cas/client/get_tgt", cas::getTgt);
        routes.put("/cas/client/get_st", cas::getSt);
        routes.put("/cas/client/logout", cas::logout);
        for (String platform : new String[]{"weixin", "qq", "weibo"}) {
            routes.put("/cas/client/" + platform + "/get_tgt", cas::thirdPartyTgt);
            routes.put("/cas/client/" + platform + "/bind", cas::thirdPartyBind);
        }
        routes.put("/cas/web/message/send", cas::sendMessage);
        routes.put("/cas/web/message/login", cas::messageLogin);
        routes.put("/cas/web/register/save/json", cas::register);
        routes.put("/cas/web/password/retrieve/json", cas::retrievePassword);
        routes.put("/cas/web/phone/bind/save/json", cas::bindPhone);
        routes.put("/cas/web/phone/bind/verify/original/json", cas::verifyOriginalPhone);
        routes.put("/cas/web/phone/bind/edit/json", cas::editPhone);
        routes.put("/cas/home/my/account/view/1", cas::accountView);
        routes.put("/cas/home/my/account/save", cas::accountSave);

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::dispatch);
        server.start();
    }

    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not listen on 127.0.0.1:" + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code sent to the phone (the code is never in a reply); null when none. */
    public String lastSmsCode(String phone) {
        return store.lastCodes.get(phone);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            Req req = new Req(exchange);
            // CAS service-ticket check: any URL called with ?st= opens a session for the ticket's
            // account (the JSESSIONID cookie) and is then answered as usual.
            String st = req.params.get("st");
            if (st != null) {
                Store.Ticket ticket = store.sts.remove(st);
                if (ticket == null) {
                    req.reply(CasHandler.fail("票据无效或已过期"));
                    return;
                }
                req.setCookie(store.openSession(ticket.accountId, ticket.tgt));
            }
            Route route = routes.get(req.path);
            if (route != null) {
                route.handle(req);
            } else if (req.path.endsWith("/cas_security_check")) {
                req.reply(CasHandler.ok());
            } else {
                req.reply(404, CasHandler.fail("no stub for " + req.path));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (IOException ignored) {
                // the reply was already under way
            }
        } finally {
            exchange.close();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stub.port", "8780"));
        StubServer server = start(port);
        System.out.println("Stub server listening on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }
}
