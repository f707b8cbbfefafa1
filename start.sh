#!/usr/bin/env bash
# The start: builds, then launches the demo app (demo.MainTest) under Robolectric with the server
# stand-in running, and presses the buttons named as arguments, e.g.
#   bash start.sh 登录 获得当前用户信息 获得配置文件元数据
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
	-cp "target/test-classes:target/classes:target/androidx-test-monitor.jar:$(cat target/classpath.txt)" \
	com.telrelix.gamecenter.sdk.offline.demo.Start "$@"
