#!/bin/sh
# Starts the app in its host (Robolectric) with the stand-in server: prints each screen's texts and saves
# its PNG under target/screens.
#   ./start.sh                         the launcher (phone)
#   ./start.sh --pad                   the launcher on a tablet (sw600dp)
#   ./start.sh LoginActivity           a named screen; extras as key=value after it
#   ./start.sh --script my.txt         then run commands: type <id> <text> | enter <id> | tap <id or text>[#n] | swipe <id> <dy> | back | scan <code> | push <json> | wait <ms> | open <Screen>
#   ./start.sh --script -              the same, typed on standard input
set -eu
cd "$(dirname "$0")"
mvn -B -ntp -q test-compile
[ -f target/test-cp.txt ] || {

  mvn -B -ntp -q dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-cp.txt
}
exec java -Drobolectric.usePreinstrumentedJars=false -XX:+UnlockDiagnosticVMOptions -XX:-BytecodeVerificationRemote -Dmaven.repo.local="${MAVEN_REPO:-$HOME/.m2/repository}" \
  -cp "target/test-classes:target/classes:$(cat target/test-cp.txt)" com.rallemex.qiaocui.start.AppStart "$@"
