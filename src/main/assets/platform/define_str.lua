-- 后台地址 (本机上的游戏服务器)
ADMIN_CLIENT_LOG_URL = "http://127.0.0.1:18091/admin/log"
-- 等级资源包下载地址, 后接 <等级>.zip
PACKAGE_URL = "http://127.0.0.1:18091/pkg/"
