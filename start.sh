#!/usr/bin/env bash
# Starts the game app under its host (Robolectric) and sends it script events, one an argument:
#   bash start.sh getAppConfig "saveLoginInfo some text" getLoginJiamiInfo
set -e
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/start.classpath
exec java -Drobolectric.usePreinstrumentedJars=false \
  -cp "target/test-classes:target/classes:target/aar/classes.jar:$(cat target/start.classpath)" \
  com.cocos.game.StartApp "$@"
