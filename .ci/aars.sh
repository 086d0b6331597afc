#!/bin/sh
# Fetches the AARs the build uses (dependency:copy@aars in pom.xml, which resolves nothing else) and
# unzips each to target/aar/NAME/, whose classes.jar pom.xml names and whose res/ .ci/aapt.sh reads.
set -e
cd "$(dirname "$0")/.."
[ -f target/aar/.done ] && [ target/aar/.done -nt pom.xml ] && exit 0
mvn -q dependency:copy@aars
for f in target/aar/*.aar; do
  d="${f%.aar}"
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "../$(basename "$f")")
done
touch target/aar/.done
